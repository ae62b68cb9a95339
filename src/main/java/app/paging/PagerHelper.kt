package app.paging

/** Keeps the paging position of a list screen between its views. */
class PagerHelper
