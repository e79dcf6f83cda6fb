/*
 * A headless fragment that hands an activity result back through an RxJava PublishSubject. A
 * caller creates it with newInstance, binds a subject, and starts the chooser with CHOOSE_REQUEST.
 * A RESULT_OK result with that code emits the Intent and completes the subject; any other result
 * is ignored, and the subject then never emits.
 */
package dranomex.dranomex.Utils.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import io.reactivex.subjects.PublishSubject;

public class RxChooseResultFragment extends Fragment {

    /**
     * Request code checked in onActivityResult; it is visible across the package.
     */
    static final int CHOOSE_REQUEST = 909;

    private PublishSubject mSubject;

    public static RxChooseResultFragment newInstance() {
        Bundle args = new Bundle();
        RxChooseResultFragment fragment = new RxChooseResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindSubject(PublishSubject subject) {
        mSubject = subject;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the bound subject survives activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_REQUEST) {
            // bindSubject must have run before the result arrives, or this throws
            // NullPointerException.
            mSubject.onNext(data);
            mSubject.onComplete();
        }
    }
}
