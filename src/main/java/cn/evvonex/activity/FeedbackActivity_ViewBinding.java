/*
 * Puts the EditText with id edt_feedback_msg into FeedbackActivity's mFeedbackContent field and
 * clears it on unbind. The one-argument constructor searches the window's decor view, and unbind
 * may be called only once.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.mFeedbackContent = Utils.findRequiredViewAsType(source, R.id.edt_feedback_msg, "field 'mFeedbackContent'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A repeated unbind sees target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeedbackContent = null;
    }
}
