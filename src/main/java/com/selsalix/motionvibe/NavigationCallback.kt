/*
 * Declares no members; classes can implement it only as a marker.
 */
package com.selsalix.motionvibe

interface NavigationCallback
