package com.star.app.callback;

import com.star.app.listener.DateSelectListener;

/**
 * Date and match rows of the live lists.
 */
public interface MatchItemListener extends DateSelectListener {
}
