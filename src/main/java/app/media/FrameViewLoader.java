/*
 * Runs from FramePlayer.seekToFrame to display one frame. On the first run after the player has a
 * transform, it builds the player's TextureController: GLES 3 with .pkm files when supported,
 * otherwise GLES 2 with .png files. It then sizes the view by the player's aspect ratio and adds
 * it as a child. After that, whenever the view exists and this is an initial display or the player
 * is visible, it points the view at the frame's file: the cached directory for dataUrl plus "/" +
 * compositionName + extension, formatted with the frame number.
 */
package app.media;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

import app.bridge.AppHelper;
import render.gl.ConfigChooser;
import render.texture.TextureController;
import render.texture.TextureDrawer;
import text.StringUtils;

public final class FrameViewLoader implements Runnable {
  public final int previousFrame;
  public final int frame;
  public final FramePlayer player;

  public FrameViewLoader(FramePlayer player, int previousFrame, int frame) {
    super();
    this.player = player;
    this.previousFrame = previousFrame;
    this.frame = frame;
  }

  @Override
  public final void run() {
    // The view is created at most once, and only once the transform supplies a width and a height.
    if ((player.frameView) == null && (player.transform) != null) {
      float w = ((Number) (player.transform).get("width")).floatValue();
      float h = ((Number) (player.transform).get("height")).floatValue();
      float imageRatio = h / w;
      String renderer;
      String path = null;

      if (AppHelper.supportsGles3()) {
        renderer = ".pkm";
      }
      else {
        renderer = ".png";
      }

      if (player.dataUrl != null && player.compositionName != null) {
        // The composition name is part of the format pattern, so any placeholder in it receives
        // the frame number. The initial path uses player.frame, while the later update uses this
        // loader's frame.
        path = AppHelper.getCachedFilePath(player.dataUrl) + String.format(
            Locale.ENGLISH, StringUtils.concat(new StringBuilder("/"), player.compositionName, renderer),
            player.frame);
      }

      if (AppHelper.supportsGles3()) {
        TextureController view = new TextureController(player.getContext(), 1);
        view.renderer = null;
        view.path = path;
        view.setOpaque(false);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
          view.setBackgroundColor(Color.TRANSPARENT);
        }

        view.setEGLContextClientVersion(3);
        view.setEGLConfigChooser(new ConfigChooser(view, 8, 16));
        view.getContext();
        view.renderer = new TextureDrawer(view, (byte) 0);
        view.setRenderer(view.renderer);
        view.setRenderMode(0);
        player.frameView = view;
      }
      else {
        TextureController view = new TextureController(player.getContext(), 0);
        view.renderer = null;
        view.path = path;
        view.setOpaque(false);

        try {
          view.setBackgroundColor(Color.TRANSPARENT);
        }
        catch (Throwable ignored) {
        }

        view.setEGLContextClientVersion(2);
        view.setEGLConfigChooser(new ConfigChooser(view, 8, 16));
        view.getContext();
        view.renderer = new TextureDrawer(view);
        view.setRenderer(view.renderer);
        view.setRenderMode(0);
        player.frameView = view;
      }

      int width = -1;
      int height = -1;

      // An aspectRatio of -1 leaves both sizes at -1. LayoutParams takes (width, height), so the
      // variable named width is passed as the height. For example, with a 400x300 transform (ratio
      // 0.75) and aspectRatio 0.5, the view spans the full width and is 200 tall at y = 50. With
      // aspectRatio 1.0, it is 300 wide at x = 50.
      if (player.aspectRatio != -1) {
        if (player.aspectRatio < imageRatio) {
          width = (int) (w * player.aspectRatio);
          ((View) player.frameView).setY((h - width) / 2);
        }
        else {
          height = (int) (h / player.aspectRatio);
          ((View) player.frameView).setX((w - height) / 2);
        }
      }

      ((FramePlayer) this.player).addView(
          (View) this.player.frameView, new FrameLayout.LayoutParams(height, width));
    }

    if (player.frameView != null &&
        (previousFrame == -1 || !player.hidden && (player.getAlpha()) != 0.0F)) {
      String renderer;
      if (AppHelper.supportsGles3()) {
        renderer = ".pkm";
      }
      else {
        renderer = ".png";
      }

      player.frameView.setPath(AppHelper.getCachedFilePath(player.dataUrl) + String.format(
          Locale.ENGLISH, StringUtils.concat(new StringBuilder("/"), player.compositionName, renderer),
          frame));
    }
  }
}
