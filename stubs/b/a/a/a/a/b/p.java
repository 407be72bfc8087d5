// Stand-in for Fabric's id manager (not rebuilt), under its shrunk name.
package b.a.a.a.a.b;

public class p {
}
