package app.auth

/** The sign-in state, as the login screen names it. */
typealias AuthRepository = auth.AuthRepository
