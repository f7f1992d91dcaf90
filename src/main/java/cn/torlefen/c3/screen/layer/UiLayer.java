package cn.torlefen.c3.screen.layer;

/** The promotion and rank layers need nothing beyond BaseLayer. */
public class UiLayer extends BaseLayer {
}
