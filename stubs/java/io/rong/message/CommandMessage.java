// Stand-in for RongCloud IMLib (io.rong), which no registry serves.
// A command: a name and its data, shown to no one.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    public static CommandMessage obtain(String name, String data) {
        CommandMessage message = new CommandMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommandMessage{name=" + name + ", data=" + data + "}";
    }
}
