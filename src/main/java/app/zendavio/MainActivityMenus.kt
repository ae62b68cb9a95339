/*
 * Closes the current screen first, then shows the current section, so the main screen no longer
 * sits on the closed menu.
 */
package app.zendavio

import com.branelor.app.main.activity.MainActivity

/**
 * What the classes menu asks of the main screen once a class is chosen: the menu closes and the
 * main screen shows the current section again.
 */
fun MainActivity.navigateToItemAtIndex(index: Int) {
    popCurrentFragment()
    navigateToCurrentSection()
}
