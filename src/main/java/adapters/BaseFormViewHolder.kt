/*
 * Lets code in this package refer to base.BaseFormViewHolder as BaseFormViewHolder.
 */
package adapters

typealias BaseFormViewHolder = base.BaseFormViewHolder
