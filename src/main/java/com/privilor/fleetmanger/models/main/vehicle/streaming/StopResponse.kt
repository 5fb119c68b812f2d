/*
 * Empty class with no fields, members or behaviour of its own.
 */
package com.privilor.fleetmanger.models.main.vehicle.streaming

class StopResponse
