/*
 * Makes rooms.RoomsInfoRepository available under the same name in this package.
 */
package app.rooms

typealias RoomsInfoRepository = rooms.RoomsInfoRepository
