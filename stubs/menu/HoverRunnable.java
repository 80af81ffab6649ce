// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package menu;

public final class HoverRunnable implements Runnable {
    public final Object owner;
    public final MenuInfo next;
    public final MenuEntry item;
    public final MenuGroup menu;
    public final int kind;

    public HoverRunnable(Object owner, MenuInfo next, MenuEntry item, MenuGroup menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
