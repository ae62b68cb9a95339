package base

import app.util.ActionDispatcher

/** A view model that dispatches navigation and is shared by a screen and its parts. */
abstract class BaseViewModel2 : ActionDispatcher()
