/*
 * Makes the base package's list adapter and form holder available here.
 */
package com.branelor.app.base

typealias BaseListAdapter<T, VH> = base.BaseListAdapter<T, VH>
typealias BaseFormViewHolder = base.BaseFormViewHolder
