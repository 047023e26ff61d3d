// Stand-in for the notification-compat style that the shrunk build inlined: the builder it is
// attached to.
package notification.compat;

public abstract class NotificationStyle {
    public NotificationBuilder builder;
}
