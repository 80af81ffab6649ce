/*
 * Lets a subclass run LocalizedActivity's onCreate through onBaseCreate, and reach it even when
 * the subclass overrides onCreate itself.
 */
package base;

import android.os.Bundle;

import com.pelbetra.microgooglsoft.activitys.LocalizedActivity;

/** A LocalizedActivity whose subclasses may create through onBaseCreate. */
public abstract class BaseActivity extends LocalizedActivity {

    public void onBaseCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
