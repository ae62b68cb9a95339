package details

/** The permission checker, as the staff details sheet imports it. */
typealias DetailsLayoutBinding = permissions.DetailsLayoutBinding
