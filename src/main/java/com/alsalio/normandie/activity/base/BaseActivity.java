package com.alsalio.normandie.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalio.android.user.widget.ActionBarButton;
import com.alsalio.normandie.presenter.BasePresenter;
import com.jiananda.driver.R;

/**
 * Screen with a title bar: back button on the left, the title, and a text button on the right
 * (hidden until a screen shows it). The screen's own layout goes below the bar.
 */
public class BaseActivity<P extends BasePresenter> extends BaseActivityNoTitle {

    private TextView titleText;
    private ActionBarButton leftButton;
    private ActionBarButton rightButton;
    private P presenter;

    private FrameLayout container;
    private RelativeLayout customTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View frame = LayoutInflater.from(this).inflate(R.layout.base_title_activity, null);
        container = (FrameLayout) frame.findViewById(R.id.base_content);
        titleText = (TextView) frame.findViewById(R.id.base_title_text);
        leftButton = (ActionBarButton) frame.findViewById(R.id.base_left_button);
        rightButton = (ActionBarButton) frame.findViewById(R.id.base_right_button);
        customTitle = (RelativeLayout) frame.findViewById(R.id.base_custom_title);
        leftButton.setOnClickListener(new BackClickListener(this));
        super.setContentView(frame);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, container, false));
    }

    @Override
    public void setContentView(View view) {
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public ActionBarButton getLeftButton() {
        return leftButton;
    }

    public ActionBarButton getRightButton() {
        return rightButton;
    }

    /** Room in the title bar for a screen's own views (e.g. a search field), hidden until shown. */
    public RelativeLayout getCustomTitleLayout() {
        return customTitle;
    }

    /** Creates the screen's presenter and hands it this screen as its view. */
    @SuppressWarnings("unchecked")
    public void bindPresenter(Class<P> type, BaseActivityNoTitle view) {
        try {
            presenter = type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
        presenter.attachView(view);
    }

    public P getPresenter() {
        return presenter;
    }
}
