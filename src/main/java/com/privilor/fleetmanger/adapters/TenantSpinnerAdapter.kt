/*
 * Backs a spinner with the stored user's tenants. Each row reuses a recycled view when one is
 * offered, sets the tenant's display name and loads its Base64 header image through Glide. The
 * list is fetched from storage on each access, not kept.
 */
package com.privilor.fleetmanger.adapters

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.models.user.Tenant
import com.privilor.fleetmanger.utils.models.getUser

/**
 * Rows of the tenant spinner: the stored user's tenants, each with its header image and name.
 */
class TenantSpinnerAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Re-read through getUser on every access, so counts and rows follow the latest stored user.
     * No user, or no tenant list, gives an empty spinner.
     */
    private val tenants: List<Tenant>
        get() = getUser(context)?.tenantList ?: emptyList()

    override fun getCount(): Int = tenants.size

    override fun getItem(position: Int): Tenant = tenants[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_tenant, parent, false)
        val tenant = getItem(position)
        view.findViewById<TextView>(R.id.txt_tenant_name).text = tenant.displayName
        // The Base64 string is decoded to bytes for Glide, and a null image passes a null model.
        // Text that is not valid Base64 makes decode throw.
        Glide.with(context).asBitmap()
            .load(tenant.image?.let { Base64.decode(it, Base64.DEFAULT) })
            .into(view.findViewById<ImageView>(R.id.img_tenant))
        return view
    }
}
