// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package androidx.appcompat.widget;

public interface o2_2 {
}
