/*
 * Backs the main screen with state read from the stored user: construction copies the user's
 * tenant list into LiveData, along with a parallel list of display names. If that list exists, it
 * then starts two network coroutines, one for tenant header images and one for dashboard settings,
 * and each writes its result back into the stored user. Every coroutine runs in one scope tied to
 * viewModelJob on the main dispatcher, and onCleared cancels that job. Switching tenant rewrites
 * the stored user, then sets an audit map and a restart flag for the screen to observe. Logout
 * reports progress and its outcome through separate LiveData.
 */
package com.privilor.fleetmanger.viewmodels.main

import android.app.Application
import android.os.Build
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.privilor.fleetmanger.R
import com.privilor.fleetmanger.generic_adapter.Listable
import com.privilor.fleetmanger.helpers.saveUser
import com.privilor.fleetmanger.models.main.drawer.DrawerItem
import com.privilor.fleetmanger.models.main.drawer.Seperator
import com.privilor.fleetmanger.models.main.drawer.TitleItem
import com.privilor.fleetmanger.models.user.Tenant
import com.privilor.fleetmanger.utils.app.getDeviceId
import com.privilor.fleetmanger.utils.models.getOAuth
import com.privilor.fleetmanger.utils.models.getTenantId
import com.privilor.fleetmanger.utils.models.getTenantIds
import com.privilor.fleetmanger.utils.models.getUser
import com.privilor.fleetmanger.utils.models.setUser
import app.network.RetrofitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * application supplies the string resources and is passed to every getUser, setUser and
 * getTenantId lookup of the stored user.
 */
class MainActivityViewModel(val application:Application) : ViewModel() {

    val tenantsLiveData:MutableLiveData<List<Tenant>>
    val tenantsStringLiveData:MutableLiveData<List<String>>
    val restartActivityLD :MutableLiveData<Boolean>
    /**
     * The map lambda ignores its argument and rereads tenantsStringLiveData.value, which is the
     * list just emitted, so this re-emits each name list unchanged.
     */
    val tenantsLiveDataMap:LiveData<List<String>?>
    var items :MutableList<Listable>
    val auditChangeTenantLD = MutableLiveData<Map<String,Any>>()
    val progressLD = MutableLiveData<Int>()
    var viewModelJob = Job()
    /**
     * Because the scope uses Dispatchers.Main, the LiveData .value assignments inside launched
     * coroutines run on the main thread, as setValue requires.
     */
    val coroutineScope = CoroutineScope(viewModelJob+Dispatchers.Main)
    val logoutLiveData = MutableLiveData<Boolean>()
    /**
     * This stays null when the stored user has no tenant list, because only the init block assigns
     * it.
     */
    var selectedTenantIndex:Int?=null

    init {

        tenantsLiveData = MutableLiveData()
        tenantsStringLiveData = MutableLiveData()
        restartActivityLD = MutableLiveData()
        items = mutableListOf()
        tenantsLiveDataMap = tenantsStringLiveData.map {
            tenantsStringLiveData.value
        }
        // Without a tenant list, all LiveData stay unset and no network call starts.
        if (getUser(application)?.tenantList!=null){
            tenantsLiveData.value = getUser(application)?.tenantList
            val tenantsString = mutableListOf<String>()
            // The names keep the order of tenantList, so a position in the name list is the same
            // tenant's position in tenantsLiveData.
            for (tenant in tenantsLiveData.value!!){
                tenantsString.add(tenant.displayName)
            }
            tenantsStringLiveData.value = tenantsString
            selectedTenantIndex = getSelectedTenantPosition()
            // Both calls launch at once, and each persists the user on its own, so their writes
            // may finish in either order.
            getTenantsImages()
            getDashboardSettings()

        }




    }

    /**
     * This scans for the tenant whose tenantId equals the stored current tenant id. For ids [a, b,
     * c] with current b it returns 1. With current z nothing matches and it falls back to 0, so it
     * never returns null. The caller must ensure tenantList is non-null, as init does.
     */
    private fun getSelectedTenantPosition():Int?{
        val tenants = getUser(application)?.tenantList!!

        for (index in 0 until tenants.size){
            if (tenants[index].tenantId==getTenantId(application)){
                return index
            }
        }
        return  0
    }
    private fun getTenantsImages(){
       coroutineScope.launch {
           // The OAuth Retrofit is rebuilt before each request, and oAuthService is read from the
           // provider only afterwards.
           RetrofitProvider.createOAuthRetrofit(application, "https://fleet-api.example/", true, getOAuth(application))
           val service = RetrofitProvider.oAuthService
           val tenantImagesRequest = service.getTenantsImageAsync("2.0", getTenantIds(application))
           try {
              val tenantImagesResponse = tenantImagesRequest.await()
               // An unsuccessful or empty response leaves the tenants and the stored user
               // untouched.
               if (tenantImagesResponse.isSuccessful&&tenantImagesResponse.body()!=null){
                   val tenantImageResult = tenantImagesResponse.body()!!
                   val user = getUser(application)
                   val currentTenantList = getUser(application)?.tenantList
                   // Attach each tenant's header image by matching tenant ids
                   for (index in currentTenantList?.indices!!){
                           for (tenantImageItem in tenantImageResult.headerImages!!) {
                               if (currentTenantList[index].tenantId == tenantImageItem.tenantId)
                                   currentTenantList[index].image = tenantImageItem.image
                       }
                   }
                   // The updated list is persisted before it is published, so observers receive
                   // the tenants together with their images.
                   user?.tenantList = currentTenantList
                   setUser(user, application)
                   tenantsLiveData.value = currentTenantList
               }
           }
           catch (e:Exception){

           }
       }
    }
    /**
     * The request is fire-and-forget: no result is exposed, and any exception during await is
     * swallowed.
     */
    fun addAudits(params:Map<String,Any>){
        coroutineScope.launch {
            RetrofitProvider.createOAuthRetrofit(application, "https://fleet-api.example/", false, getOAuth(application))
            val service = RetrofitProvider.oAuthService
            val auditsRequest = service.addAuditsAsync(params)
            try {
                auditsRequest.await()
            }
            catch (e:Exception){}
        }

    }
    /**
     * Matching uses display name, and the last equal name wins. For names [A, B, A], choosing A
     * gives index 2. If no name matches, index stays 0 and the first tenant is taken. Nothing
     * changes when the chosen tenant is already the current one.
     */
    fun changeSelectedTenant(selectedDisplayName: Any) {
        val paramsMap = hashMapOf<String,Any>()
        var index = 0
        val tenants = getUser(application)?.tenantList
        tenants?.indices!!.forEach {
            if (tenants[it].displayName == selectedDisplayName)
                index = it
        }
        val tenantSelected = tenants[index]
        if (tenantSelected.tenantId!=getUser(application)?.tenantId){
            paramsMap["Action"] = "ACCOUNT"
            paramsMap["Platform"] = "Android"
            // The old name must be read before setUser replaces it below.
            paramsMap["OldTenantName"] = getUser(application)?.tenantDisplayName!!

            // apply mutates the user returned by getUser, and setUser then stores that user with
            // the chosen tenant's ids and names.
            setUser(getUser(application)?.apply {
                tenantId= tenantSelected.tenantId
                userId = tenantSelected.userId
                tenantName= tenantSelected.name
                tenantDisplayName = tenantSelected.displayName.toString()

            }, application)
            paramsMap["TenantId"] = getUser(application)?.tenantId!!
            paramsMap["NewTenantName"] = getUser(application)?.tenantDisplayName!!
            paramsMap["UserId"] = getUser(application)?.userId!!
            // The audit map is published before the restart flag, so its observers see it before
            // the restart signal.
            auditChangeTenantLD.value = paramsMap
            restartActivityLD.value = true

        }

    }
    /**
     * Each call appends to items without clearing, so calling it twice duplicates the drawer. The
     * numeric ids do not follow display order.
     */
    fun fillDrawerItems(){
        items.add(DrawerItem(application.getString(R.string.fleet_map),R.drawable.ic_map,0,"MENU_FLEET_MAP",android.R.color.transparent,R.layout.item_drawer))

        items.add(DrawerItem(application.getString(R.string.vehicles),null,1,"MENU_VEHICLES",android.R.color.transparent,R.layout.item_drawer))
        items.add(Seperator())
        items.add(DrawerItem(application.getString(R.string.settings),R.drawable.ic_settings,4,"MENU_SETTINGS",android.R.color.transparent,R.layout.item_drawer))

        items.add(Seperator())
        items.add(TitleItem(application.getString(R.string.options)))
        items.add(DrawerItem(application.getString(R.string.logout),R.drawable.ic_logout,2,"MENU_LOGOUT",android.R.color.transparent,R.layout.item_drawer))
        items.add(DrawerItem(application.getString(R.string.reset_password),R.drawable.ic_reset_password,3,"MENU_RESET_PASSWORD",android.R.color.transparent,R.layout.item_drawer))
        items.add(DrawerItem(application.getString(R.string.about),R.drawable.ic_about,5,"MENU_ABOUT",android.R.color.transparent,R.layout.item_drawer))
    }
    /**
     * Only a successful, non-null body whose result equals "OK" is stored on the user. Any other
     * response clears dashboardSettingsResponse to null and persists that, while an exception
     * during await leaves the stored value as it was.
     */
    fun getDashboardSettings(){
       coroutineScope.launch {
           RetrofitProvider.createOAuthRetrofit(application, "https://fleet-api.example/", true, getOAuth(application))
           val service = RetrofitProvider.oAuthService
           val dashboardSettingsRequest = service.getUserSettingAsync("2.0", getTenantId(application)!!, getUser(application)?.userId!!)
           try {
               val response = dashboardSettingsRequest.await()
               if (response.isSuccessful&& response.body()!=null){
                   if (response.body()!!.result.equals("OK")){
                       getUser(application)?.dashboardSettingsResponse = response.body()
                       getUser(application)?.run { saveUser(application,this) }
                       return@launch
                   }
               }
               getUser(application)?.dashboardSettingsResponse = null
               getUser(application)?.run { saveUser(application,this) }
           }
           catch (e:Exception){

           }
       }
    }
    /**
     * Cancelling the job stops every coroutine still running in coroutineScope.
     */
    public override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
    /**
     * The progress indicator is shown first and hidden on both the success path and the exception
     * path. logoutLiveData is true only for a successful HTTP response and false for an error
     * status or an exception.
     */
    fun logout(){
       coroutineScope.launch {
           progressLD.value = View.VISIBLE
           RetrofitProvider.createOAuthRetrofit(application, "https://fleet-api.example/", true, getOAuth(application))
           val service = RetrofitProvider.oAuthService
           val logoutAwait = service.logoutAsync("2.0", getTenantId(application)!!, getUser(application)?.userId!!, android.os.Build.MODEL, application.getString(R.string.android),android.os.Build.VERSION.SDK_INT,getDeviceId(application))
           try {
             val response = logoutAwait.await()
               progressLD.value = View.GONE
               logoutLiveData.value = response.isSuccessful

           }
           catch (e:Exception){
               progressLD.value = View.GONE
               logoutLiveData.value = false
           }
       }
    }
}
