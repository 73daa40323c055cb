// Stand-in for RongCloud IMLib (io.rong), which no registry serves.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
