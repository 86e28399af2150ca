package unnamed;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Base of the X_.IntentBuilder_ classes: an intent for the X_ activity that carries the extras set
 * on it; start() and startForResult(int) launch it.
 */
public abstract class IntentBuilderBase<I extends IntentBuilderBase<I>> extends ActivityIntentBuilder<I> {

  public IntentBuilderBase(Context context, Class<?> activityClass) {
    super(context, activityClass);
  }
}
