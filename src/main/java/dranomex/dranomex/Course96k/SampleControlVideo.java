/*
 * Extends the GSY standard player with a bottom bar of four controls built in code: back, speed,
 * audio and a quality switch. The back, speed and audio views are exposed for the host to wire up.
 * The audio button forwards its clicks, together with the current quality index, to an
 * AudioClickListener. setTypeList supplies the quality options; each tap on the switch button
 * moves cyclically to the next option, calls setUp with that option's URL and restarts playback.
 * setCourseList only sets the title from the first course.
 */
package dranomex.dranomex.Course96k;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import dranomex.dranomex.Course96k.entity.CourseListData;
import dranomex.dranomex.Course96k.entity.SwitchVideoModel;

/**
 * 课程播放器：返回、倍速、切换音频按钮，点清晰度按钮在标清/高清间切换
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    private ImageView ivBack;
    private TextView speenBtn;
    private TextView changeAudioBtn;
    private TextView switchBtn;
    private List<SwitchVideoModel> typeList;
    /**
     * Index into typeList of the quality now playing; setTypeList resets it to 0.
     */
    private int typeIndex;
    private AudioClickListener audioClickListener;

    public interface AudioClickListener {
        void onClick(View view, int position);
    }

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The bar is added after super.init, so it is layered above the player's own views.
        super.init(context);
        ivBack = new ImageView(context);
        speenBtn = new TextView(context);
        speenBtn.setText("1.0x");
        changeAudioBtn = new TextView(context);
        changeAudioBtn.setText("音频");
        switchBtn = new TextView(context);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(ivBack);
        bar.addView(speenBtn);
        bar.addView(changeAudioBtn);
        bar.addView(switchBtn);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        changeAudioBtn.setOnClickListener(v -> {
            if (audioClickListener != null) {
                audioClickListener.onClick(v, typeIndex);
            }
        });
        switchBtn.setOnClickListener(v -> {
            if (typeList != null && typeList.size() > 1) {
                // The index cycles through the options; with two entries it goes 0 → 1 → 0. A list
                // with one entry or none is ignored.
                typeIndex = (typeIndex + 1) % typeList.size();
                switchBtn.setText(typeList.get(typeIndex).getName());
                // Re-running setUp without cache, keeping the current title, and then
                // startPlayLogic restarts playback from the new URL.
                setUp(typeList.get(typeIndex).getUrl(), false, mTitle);
                startPlayLogic();
            }
        });
    }

    public View getIvBack() {
        return ivBack;
    }

    public View getSpeenBtn() {
        return speenBtn;
    }

    public View getChangeAudioBtn() {
        return changeAudioBtn;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    /**
     * 清晰度列表，默认第一项
     */
    public void setTypeList(List<SwitchVideoModel> typeList) {
        this.typeList = typeList;
        typeIndex = 0;
        // An empty list leaves the switch button's label blank.
        switchBtn.setText(typeList.isEmpty() ? "" : typeList.get(0).getName());
    }

    public void setCourseList(List<CourseListData> courseList) {
        if (!courseList.isEmpty()) {
            getTitleTextView().setText(courseList.get(0).courseName);
        }
    }

    //在线播放已设置的地址
    public void gotoPlay(String mode) {
        startPlayLogic();
    }
}
