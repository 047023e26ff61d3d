// Stand-in for the shrunk build's notification-compat style: the builder it is attached to.
package b.h.d;

public abstract class h {
    public g a;
}
