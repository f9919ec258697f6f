// Stand-in for Luban's (top.zibin.luban) CompressionPredicate; written from the app's callers.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
