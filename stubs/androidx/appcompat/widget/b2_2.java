// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package androidx.appcompat.widget;

public interface b2_2 {
}
