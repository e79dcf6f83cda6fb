/*
 * Launches the camera or the gallery through a headless fragment and exposes the result as an
 * Observable of a file path. choose attaches a fresh RxChooseResultFragment under a fixed tag,
 * replacing any earlier one, binds a PublishSubject to it and starts the intent from it; the two
 * public methods map the Intent emitted on that subject to a path.
 */
package dranomex.dranomex.Utils.choose;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.io.File;
import java.io.FileOutputStream;

import dranomex.dranomex.Utils.ClipUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 拍照/相册选图，返回图片路径
 */
public class RxChooseHelper {

    private static final String TAG = "RxChooseResultFragment";

    public static Observable<String> captureAvatar(FragmentActivity activity) {
        return choose(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)).map(data -> {
            // The camera result's data extra is cast to a Bitmap and written as JPEG at quality
            // 100 to one fixed cache file, so each capture overwrites the previous one.
            File file = new File(activity.getCacheDir(), "avatar.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        });
    }

    public static Observable<String> chooseAvatar(FragmentActivity activity) {
        return choose(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                .map(data -> new ClipUtils(activity).getPath(data.getData()));
    }

    private static Observable<Intent> choose(FragmentActivity activity, Intent intent) {
        PublishSubject<Intent> subject = PublishSubject.create();
        RxChooseResultFragment fragment = RxChooseResultFragment.newInstance();
        fragment.bindSubject(subject);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment old = manager.findFragmentByTag(TAG);
        if (old != null) {
            transaction.remove(old);
        }
        // commitNow attaches the fragment synchronously; startActivityForResult below needs an
        // attached fragment.
        transaction.add(fragment, TAG).commitNow();
        fragment.startActivityForResult(intent, RxChooseResultFragment.CHOOSE_REQUEST);
        // A PublishSubject delivers only to observers subscribed when it emits, so callers must
        // subscribe before the result comes back.
        return subject;
    }
}
