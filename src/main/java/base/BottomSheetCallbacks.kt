package base

/** A bottom sheet that its actions report back to. */
interface BottomSheetCallbacks
