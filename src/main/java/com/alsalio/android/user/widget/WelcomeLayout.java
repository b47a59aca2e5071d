/*
 * Panel that rests with its top margin at peekHeight, counted as collapsed, and can be moved up to
 * a top margin of -bottomEdge, counted as expanded. A touch listener on the inner content sends
 * drags to handleMove, which sets the margin directly, and releases to handleRelease, which starts
 * a handler-driven animation of 200px steps through ScrollHandler. A Timer runs while the panel is
 * collapsed, rotating three arrow drawable ids every 300ms and posting ArrowAnimationTask back to
 * the handler. Public setters fill the notice switcher, the daily figures, the points and up to
 * three driver ranks.
 */
package com.alsalio.android.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alsalio.android.user.AppResourceIds;
import com.alsalio.android.user.AppResourceIds.AnimRes;
import com.alsalio.android.user.AppResourceIds.IdRes;
import com.alsalio.android.user.AppResourceIds.LayoutRes;
import com.alsalio.android.user.AppResourceIds.StringRes;
import com.alsalio.normandie.database.NoticeEntity;
import com.alsalio.normandie.ui.common.DriverRankView;
import com.ralretia.common.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Timer;

public class WelcomeLayout extends RelativeLayout {

    private TextSwitcher newestNoticeSwitcher;

    private TextView todayOrderNumText;

    private TextView todayIncomeText;

    private TextView totalKuaiPointText;

    private TextView kuaiPointRangeText;

    private DriverRankView driverRank1;

    private DriverRankView driverRank2;

    private DriverRankView driverRank3;

    private TextView slideTextView;

    /**
     * ArrowAnimationTask reads these three images and sets their drawables from arrowResIds.
     */
    ImageView arrowImage1;

    ImageView arrowImage2;

    ImageView arrowImage3;

    private VelocityTracker velocityTracker;

    /**
     * System touch slop in pixels; handleRelease compares it with the release distance when no
     * drag took place.
     */
    private int touchSlop;

    /**
     * Screen height minus peekHeight. The top margin never goes below -bottomEdge, which is the
     * expanded end.
     */
    private int bottomEdge;

    /**
     * 56dp in pixels, and the top margin of the collapsed panel.
     */
    private int peekHeight;

    /**
     * Set by the first move or by a slide call, and cleared when a step reaches either end. Steps
     * do nothing while it is false, and handleRelease uses it to tell a drag from a tap.
     */
    private boolean scrolling;

    /**
     * Taken from the first layout pass and changed in place by every move and step. It stays null
     * until then, so steps that run earlier only repost themselves.
     */
    private ViewGroup.MarginLayoutParams marginParams;

    /**
     * Created along with the view on the constructing thread. It carries the step messages and
     * also receives the arrow updates posted from the timer thread.
     */
    private Handler scrollHandler = new ScrollHandler(this);

    private OnScrollFinishedListener scrollListener;

    private Timer timer;

    /**
     * Set together with timer in startTimer and cleared together with it in stopTimer;
     * rotateArrows reads it on the timer thread.
     */
    private boolean timerRunning;

    View.OnClickListener clickListener;

    /**
     * rotateArrows rotates these ids in place, so the three images show a shifting pattern; they
     * start in the order arrow1, arrow2, arrow3.
     */
    int[] arrowResIds = { AppResourceIds.DrawableRes.main_arrow1,
            AppResourceIds.DrawableRes.main_arrow2, AppResourceIds.DrawableRes.main_arrow3 };

    /**
     * Starts true, matching the starting margin of peekHeight. It turns false when stepUp reaches
     * -bottomEdge and true again when stepDown reaches peekHeight.
     */
    boolean collapsed = true;

    /**
     * Raw Y of the last ACTION_DOWN, written by LayoutTouchListener; moves and releases measure
     * their offset from it.
     */
    float touchStartY;

    /**
     * Changed only by setNotice, to a non-null notice that differs from the current one. It is
     * read by createNoticeView and NoticeClickListener.
     */
    NoticeEntity notice;

    public WelcomeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public WelcomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WelcomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Runs on the Timer thread every 300ms. While the timer runs and the panel is collapsed, it
     * shifts the ids left by one, so [a, b, c] becomes [b, c, a], and posts the image update to
     * the handler. Otherwise it cancels the timer from inside that timer's own task.
     */
    final void rotateArrows() {
        if (timerRunning && isCollapsed()) {
            final int id1 = arrowResIds[0];
            arrowResIds[0] = arrowResIds[1];
            arrowResIds[1] = arrowResIds[2];
            arrowResIds[2] = id1;

            scrollHandler.post(new ArrowAnimationTask(this));
        } else {
            stopTimer();
        }
    }

    /**
     * Nulling the timer lets startTimer create a new one, since a cancelled Timer cannot be
     * scheduled again.
     */
    private void stopTimer() {
        if (timer != null) {
            timerRunning = false;
            timer.cancel();
            timer = null;
        }
    }

    // 10086: scroll down message, 10010: scroll up message
    public void slideDown() {
        // Removing any pending up messages keeps an animation in the other direction from stepping
        // at the same time.
        scrolling = true;
        scrollHandler.sendEmptyMessage(10086);
        scrollHandler.removeMessages(10010);
    }

    public void slideUp() {
        // Same as slideDown, but toward -bottomEdge, and it drops any pending down messages.
        scrolling = true;
        scrollHandler.sendEmptyMessage(10010);
        scrollHandler.removeMessages(10086);
    }

    /**
     * Each step moves the panel 200px up. With peekHeight 168 and bottomEdge 1752, the tenth step
     * gives 168 - 2000 = -1832, which is clamped to -1752. At the end the panel counts as
     * expanded, the arrow timer stops and the listener is told; until then the next step is queued
     * 1ms later.
     */
    final void stepUp() {
        if (scrolling) {
            if (marginParams != null) {
                marginParams.topMargin -= 200;

                if (marginParams.topMargin <= -bottomEdge) {
                    marginParams.topMargin = -bottomEdge;
                    collapsed = false;
                    scrolling = false;
                    stopTimer();
                    if (scrollListener != null) {
                        scrollListener.onScrollFinished();
                    }
                } else {
                    scrollHandler.sendEmptyMessageDelayed(10010, 1);
                }
                setLayoutParams(marginParams);
            } else {
                scrollHandler.sendEmptyMessageDelayed(10010, 1);
            }
        }
    }

    /**
     * Mirror of stepUp: each step moves the panel 200px down and is clamped at peekHeight. There
     * the panel counts as collapsed, the arrow timer restarts and the listener is told.
     */
    final void stepDown() {
        if (scrolling) {
            if (marginParams != null) {
                marginParams.topMargin += 200;
                if (marginParams.topMargin >= peekHeight) {
                    marginParams.topMargin = peekHeight;
                    collapsed = true;
                    scrolling = false;
                    startTimer();
                    if (scrollListener != null) {
                        scrollListener.onScrollFinished();
                    }
                } else {
                    scrollHandler.sendEmptyMessageDelayed(10086, 1);
                }
                setLayoutParams(marginParams);
            } else {
                scrollHandler.sendEmptyMessageDelayed(10086, 1);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first pass takes the params, fixes the height to the measured height and sets
        // the top margin to peekHeight. The cast requires a parent whose layout params are
        // MarginLayoutParams.
        if (marginParams == null) {
            marginParams = (MarginLayoutParams) getLayoutParams();
            marginParams.height = getHeight();
            Log.d("WelcomeLayout", "height:" + getHeight());
            marginParams.topMargin = peekHeight;
            setLayoutParams(marginParams);
        }
        // Every layout pass asks for the timer, and startTimer ignores the call while one exists.
        // If the panel is expanded, the first tick of rotateArrows stops it again.
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The next layout pass after re-attaching starts the timer again.
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void startTimer() {
        // The guard keeps repeated layout passes from stacking timers. The first tick comes 300ms
        // after scheduling, then one every 300ms.
        if (!timerRunning && timer == null) {
            timerRunning = true;
            timer = new Timer();
            timer.schedule(new ArrowTimerTask(this), 300, 300);
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(LayoutRes.welcome_layout, this);
        RelativeLayout scrollContent = (RelativeLayout) content
                .findViewById(IdRes.welcome_scroll_rl);

        View kuaipointViewGroup = content.findViewById(IdRes.kuai_point_view);
        kuaipointViewGroup.setOnClickListener(new WelcomeLayoutClickForwarder(this));
        View todayAmountViewGroup = content.findViewById(IdRes.today_amount_view);
        todayAmountViewGroup.setOnClickListener(new WelcomeLayoutTapForwarder(this));

        slideTextView = (TextView) content.findViewById(IdRes.slide_text);

        arrowImage1 = (ImageView) content.findViewById(IdRes.arrow_iv1);
        arrowImage2 = (ImageView) content.findViewById(IdRes.arrow_iv2);
        arrowImage3 = (ImageView) content.findViewById(IdRes.arrow_iv3);

        driverRank1 = (DriverRankView) content.findViewById(IdRes.rank1);
        driverRank2 = (DriverRankView) content.findViewById(IdRes.rank2);
        driverRank3 = (DriverRankView) content.findViewById(IdRes.rank3);

        kuaiPointRangeText = (TextView) content.findViewById(IdRes.kuai_point_range_tv);
        totalKuaiPointText = (TextView) content.findViewById(IdRes.total_kuai_point_tv);
        todayIncomeText = (TextView) content.findViewById(IdRes.today_income_tv);
        todayOrderNumText = (TextView) content.findViewById(IdRes.today_order_num_tv);

        newestNoticeSwitcher = (TextSwitcher) content.findViewById(IdRes.newest_notice_tv);
        // Each child view of the switcher comes from createNoticeView, which reads the current
        // notice at that moment.
        newestNoticeSwitcher.setFactory(new NoticeTextViewFactory(this, context));
        newestNoticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(context,
                AnimRes.text_anim_in));
        newestNoticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context,
                AnimRes.text_anim_out));

        scrollContent.setOnTouchListener(new LayoutTouchListener(this));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        final float density = getResources().getDisplayMetrics().density;
        // For example, a screen 1920px tall at density 3 gives a peekHeight of 168 and a
        // bottomEdge of 1752.
        peekHeight = (int) (56.0F * density);
        bottomEdge = screenHeight - peekHeight;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The outer view swallows touches only while collapsed; dragging is handled by the
        // listener on the inner scroll content.
        setOnTouchListener(new TouchConsumeListener(this));

        Log.d("WelcomeLayout",
                new StringBuilder().append("bottomEdge:").append(bottomEdge).append(",touchSlop:")
                        .append(touchSlop).toString());
    }

    void handleRelease(MotionEvent event) {
        // Positive means the finger ended below where it went down.
        int moved = (int) (event.getRawY() - touchStartY);
        // After a drag, a downward release slides down. An upward release also slides down unless
        // it passed a third of bottomEdge or the horizontal speed is above 200. With bottomEdge
        // 1752 the limit is -584, so a release at -500 slides down and one at -700 slides up. A
        // release at exactly 0 starts no slide.
        if (scrolling) {
            if (moved > 0) {
                slideDown();
            } else if (moved < 0) {
                if (moved >= -bottomEdge / 3 && getAbsVelocityX() <= 200)
                    slideDown();
                else {
                    slideUp();
                }
            }
        } else {
            // Without a drag, a release closer than touchSlop to the start while collapsed counts
            // as a tap and slides down; any upward release also passes this test.
            if (moved < touchSlop && collapsed) {
                slideDown();
            }
        }
        // The tracker is recycled here on every release, so the next gesture obtains a fresh one.
        releaseVelocityTracker();
    }

    /**
     * Sets the top margin to peekHeight plus the finger's offset, clamped to the range -bottomEdge
     * to peekHeight. For example, a 300px upward drag with peekHeight 168 gives -132. Setting
     * scrolling makes the release count as a drag.
     */
    void handleMove(MotionEvent event) {
        int delta = (int) (event.getRawY() - touchStartY);
        scrolling = true;
        marginParams.topMargin = delta + peekHeight;
        if (marginParams.topMargin <= -bottomEdge) {
            marginParams.topMargin = -bottomEdge;
        } else if (marginParams.topMargin >= peekHeight) {
            marginParams.topMargin = peekHeight;
        }
        setLayoutParams(marginParams);
    }

    /**
     * Builds one switcher child: 16sp black text, left and vertically centered, inset 44dp from
     * the left. It shows the current notice's title if one is set, and a tap on it opens that
     * notice through NoticeClickListener.
     */
    View createNoticeView(Context context) {
        TextView textView = new TextView(context);
        if (notice != null) {
            textView.setText(notice.getTitle());
        }

        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = (int) (density * 44);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new NoticeClickListener(this));
        return textView;
    }

    /**
     * Switches the slide hint between the frozen text and the slide-to-go-online text.
     */
    public void setFreezeState(boolean freeze) {
        slideTextView.setText(getResources().getString(
                freeze ? StringRes.is_freeze : StringRes.slide_to_online));
    }

    /**
     * A tracker is obtained on the first event of a gesture and collects every event until
     * handleRelease recycles it.
     */
    final void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private int getAbsVelocityX() {
        velocityTracker.computeCurrentVelocity(1000);// 1000个单位每秒
        return Math.abs((int) velocityTracker.getXVelocity());
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    public void setScrollListener(OnScrollFinishedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * A positive count gets a "+ " prefix with a space, so 5 shows "+ 5"; zero and negative counts
     * both show "0".
     */
    public void setTodayOrderNum(int todayOrderNum) {
        if (todayOrderNumText != null) {
            if (todayOrderNum > 0) {
                todayOrderNumText.setText(String.format("+ %d", todayOrderNum));
            } else {
                todayOrderNumText.setText("0");
            }
        }
    }

    /**
     * 设置收入
     */
    public void setTodayIncome(int todayIncome) {
        if (todayIncomeText != null) {
            if (todayIncome > 0) {
                todayIncomeText.setText(String.format("+%d", todayIncome));
            } else {
                todayIncomeText.setText(String.valueOf(todayIncome));
            }
        }
    }

    /**
     * 快豆数目范围
     */
    public void setKuaiPoint(int kuaiPointRange, int totalKuaiPoint) {
        if (totalKuaiPointText != null) {
            totalKuaiPointText.setText(String.valueOf(totalKuaiPoint));
        }
        if (kuaiPointRangeText != null) {
            if (kuaiPointRange > 0) {
                kuaiPointRangeText.setText(String.format("+%d", kuaiPointRange));
            } else {
                kuaiPointRangeText.setText(String.valueOf(kuaiPointRange));
            }
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * 设置通知公告
     */
    public void setNotice(NoticeEntity notice) {
        if (notice != null && !notice.equals(this.notice)) {
            this.notice = notice;
            if (newestNoticeSwitcher != null) {
                newestNoticeSwitcher.setText(this.notice.getTitle());
            }
        }
    }

    /**
     * 设置司机排行榜
     */
    public void setDriverRanks(List<Map<String, String>> driverRanks) {
        if (driverRanks != null) {
            if (driverRanks.size() == 0) {
                driverRank1.setVisibility(View.GONE);
                driverRank2.setVisibility(View.GONE);
                driverRank3.setVisibility(View.GONE);
            } else {
                if (driverRanks.size() > 0) {
                    driverRank1.setVisibility(View.VISIBLE);
                    driverRank1.setRank(1);
                    bindDriverRank(driverRanks.get(0), driverRank1);
                }

                if (driverRanks.size() > 1) {
                    driverRank2.setVisibility(View.VISIBLE);
                    driverRank2.setRank(2);
                    bindDriverRank(driverRanks.get(1), driverRank2);
                }

                if (driverRanks.size() > 2) {
                    driverRank3.setVisibility(View.VISIBLE);
                    driverRank3.setRank(3);
                    bindDriverRank(driverRanks.get(2), driverRank3);
                }
            }
        } else {
            driverRank1.setVisibility(View.GONE);
            driverRank2.setVisibility(View.GONE);
            driverRank3.setVisibility(View.GONE);
        }
    }

    /**
     * The name is passed through unchanged. An income that StringUtil.isNumeric rejects shows as
     * 0, and an avatar that StringUtil.isEmpty reports as empty loads null instead of a url.
     */
    private void bindDriverRank(Map<String, String> driverRankMap, DriverRankView driverRankView) {
        driverRankView.setName(driverRankMap.get("name"));
        driverRankView.setIncome(StringUtil.isNumeric(driverRankMap.get("income")) ? Integer
                .parseInt(driverRankMap.get("income")) : 0);
        if (!StringUtil.isEmpty(driverRankMap.get("avatar"))) {
            driverRankView.loadHeadImage(driverRankMap.get("avatar"));
        } else {
            driverRankView.loadHeadImage(null);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called by stepUp and stepDown when an animation reaches either end, and not after a drag
     * that sets the margin directly.
     */
    public interface OnScrollFinishedListener {
        public void onScrollFinished();
    }

}
