/*
 * General event-bus message. Subscribers branch on type, as MineFragment does for "Login" and
 * "Hide".
 */
package dranomex.dranomex.Utils.EventBus;

/**
 * EventBus消息：message内容，type类型
 */
public class MessageEvent {

    public String message;
    public String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}
