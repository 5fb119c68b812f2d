/*
 * Subclasses Gson's TypeToken so the User type is available at runtime.
 */
package com.privilor.fleetmanger.helpers

import com.privilor.fleetmanger.models.user.User
import com.google.gson.reflect.TypeToken

class UserTypeToken : TypeToken<User>() {
}
