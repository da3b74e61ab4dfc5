/*
 * A View that plays an animated GIF from a raw resource. It decodes the GIF with Movie and redraws
 * itself every frame, scaled to the view's height and centered. Playback time comes from the
 * injected Clock. Injection and decoding happen only in loadGif, which runs from the attribute
 * constructors or setGifResource.
 */
package com.bralador.authenticator.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.platform.Clock;

public class GifView extends View {
  Clock clock;
  private int gifResource;
  public long startTime;
  public Movie movie;

  /**
   * This constructor neither injects nor loads, so setGifResource must run before the first draw,
   * because onDraw reads clock.
   */
  public GifView(Context context) {
    super(context);
  }

  public GifView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The resource id comes from the app-namespace src attribute; if the attribute is missing, the
    // id is 0.
    int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "src", 0);
    loadGif(id);
  }

  public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "src", 0);
    loadGif(id);
  }

  private void loadGif(int resourceId) {
    // Injection here sets clock, the Clock that onDraw reads.
    ComponentHolder.get().init(this);
    try (InputStream stream = getContext().getResources().openRawResource(resourceId)) {
      movie = Movie.decodeStream(stream);
    } catch (IOException e) {
      // Only closing the stream throws this; the movie is decoded by then.
    }
    gifResource = resourceId;
  }

  public int getGifResource() {
    return gifResource;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(Color.TRANSPARENT);
    super.onDraw(canvas);
    final long now = clock.elapsedRealtime();
    // startTime is fixed at the first draw, so the animation starts at frame zero when the view
    // first appears.
    if (startTime == 0) {
      startTime = now;
    }

    if (movie != null) {
      float scaleRatio = (float)getHeight() / movie.height();

      // scale to the view's height and center horizontally and vertically
      canvas.scale(scaleRatio, scaleRatio);
      // Offsets are in movie units after scaling. For example, a 600×300 view with a 100×100 movie
      // gives ratio 3 and an x offset of (200−100)/2 = 50 units, which is 150 px. The y offset is
      // always 0 because the height fills the view.
      canvas.translate(
          (getWidth() / scaleRatio - movie.width()) / 2f,
          (getHeight() / scaleRatio - movie.height()) / 2f
      );

      // The modulo loops playback; for example, a start at 1000 ms, now 3500 ms and a duration of
      // 1000 give frame time 500.
      int relativeTime = (int) ((now - startTime) % movie.duration());

      movie.setTime(relativeTime);
      movie.draw(canvas, 0f, 0f);
      // invalidate schedules another onDraw, which keeps the animation running continuously.
      invalidate();
    }
  }

  public void setGifResource(int resourceId) {
    gifResource = resourceId;
    loadGif(gifResource);
  }
}
