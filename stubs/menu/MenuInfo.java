// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package menu;

public final class MenuInfo {
    public MenuGroup menu;
}
