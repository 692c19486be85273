/*
 * Abstract base activity over m_2 with one static flag, active, starting true.
 */
package app.progress;

import g.m_2;

public abstract class BaseActivity extends m_2 {
    public static boolean active = true;
}
