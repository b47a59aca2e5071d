// Stand-in for the pull-to-refresh loading indicator's text settings.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setRefreshingLabel(CharSequence label);
}
