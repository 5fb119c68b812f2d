/*
 * Shares one Toast across RetrofitProvider's offline warnings.
 */
package app.network

import android.widget.Toast

object ToastHolder
{
    var toast: Toast? = null
}
