// Stand-in for Fabric's task (not rebuilt), under its shrunk name.
package b.a.a.a.a.c;

public interface l {
}
