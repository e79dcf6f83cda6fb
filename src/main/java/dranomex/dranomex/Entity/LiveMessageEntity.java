/*
 * Holds one live-chat message with an avatar, a content string, a nickname and a long time value.
 */
package dranomex.dranomex.Entity;

public class LiveMessageEntity {

    private String ava;
    private String content;
    private String nick;
    private long time;

    public String getAva() {
        return ava;
    }

    public String getContent() {
        return content;
    }

    public String getNick() {
        return nick;
    }

    public long getTime() {
        return time;
    }
}
