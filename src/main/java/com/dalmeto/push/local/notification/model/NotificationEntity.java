/*
 * Plain bean of a local notification: its title, subtitle, body, icon name, start timestamp and
 * extra text, each with a getter and a setter. Every field is optional, so the strings read null
 * and the timestamp reads 0 when unset.
 */
package com.dalmeto.push.local.notification.model;

/** A local notification as the tapped notification's intent carries it (JSON). */
public class NotificationEntity {
    private String title;
    private String subtitle;
    private String body;
    private String iconName;
    private long notificationStartTimestamp;
    /**
     * Extra data kept as one string. Any structure inside it is up to the code that writes and
     * reads it.
     */
    private String extra;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getIconName() { return iconName; }
    public void setIconName(String iconName) { this.iconName = iconName; }
    public long getNotificationStartTimestamp() { return notificationStartTimestamp; }
    public void setNotificationStartTimestamp(long timestamp) { this.notificationStartTimestamp = timestamp; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
