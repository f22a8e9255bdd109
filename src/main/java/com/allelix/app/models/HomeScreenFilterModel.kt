/*
 * One home-screen filter choice; the defaults give an empty, unselected entry with id 0.
 */
package com.allelix.app.models

data class HomeScreenFilterModel (
    var productType: String = "",
    var productTypeId: Int = 0,
    var isSelected: Boolean = false
)
