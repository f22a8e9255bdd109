/*
 * Success listener for calls that return no value; the result is ignored.
 */
package com.allelix.app.activities

import api.SuccessListener

class VoidResultCallback : SuccessListener<Void> {
    override fun onSuccess(result: Void?) {

    }
}
