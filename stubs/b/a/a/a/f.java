// Stand-in for Fabric's kit initialization callback (not rebuilt), under its shrunk name.
package b.a.a.a;

public interface f<Result> {
}
