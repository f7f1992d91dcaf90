package cn.torlefen.c3.screen.layer;

/**
 * 弹出视图
 * The promotion and rank layers need nothing beyond BaseLayer.
 */
public class UiLayer extends BaseLayer {
}
