package dranomex.dranomex.event;

/**
 * 圈子列表刷新
 */
public class CircleRefreshEvent {
}
