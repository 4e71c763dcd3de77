package org.elmevik.palm.Chat;

/**
 * One chat message under "chat/<id>": the sender's email, the text and the time it was sent.
 */
public class Chatmessag {
    private String name;
    private String message;
    private String time;

    public Chatmessag() {
    }

    public Chatmessag(String name, String message, String time) {
        this.name = name;
        this.message = message;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
