// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package http;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");

    public final String suffix;

    FileExtension(String suffix) {
        this.suffix = suffix;
    }
}
