package base

import app.util.ActionDispatcher

/** A screen's view model: what it dispatches, the screen navigates to. */
abstract class BaseViewModel : ActionDispatcher()
