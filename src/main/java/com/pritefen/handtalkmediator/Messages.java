/*
 * A bean the database fills through getValue: the empty constructor and the getters, named after
 * the stored keys sender, receiver, message, type and isseen, are what the mapping needs.
 */
package com.pritefen.handtalkmediator;

/**
 * One chat message as stored under Messages/<uid>/<otherUid>/<pushKey>.
 */
public class Messages {

    private String sender, receiver, message, type;
    private boolean isseen;

    public Messages() {
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public boolean isIsseen() {
        return isseen;
    }
}
