package com.evlevel.pethosting

import app.util.AppHelper

class HostComparator : Comparator<Host> {
	override fun compare(
		host1: Host,
		host2: Host
	): Int {
		// Hosts without coordinates come after those with them; otherwise ordered by distance from the owner's coordinates
		return if ((host1.coordinates == "") or (host2.coordinates == "")) {
			(host1.coordinates == "").compareTo(host2.coordinates == "")
		} else {
			// The nearer host sorts first: distances 5 and 8 from AppHelper.ownerCoordinates give -1, and equal
			// distances give 0. Each branch recomputes the distances, so one comparison calls
			// calculateDistance up to six times.
			when (AppHelper.calculateDistance(
				AppHelper.ownerCoordinates,
				host1.coordinates
			)
					> AppHelper.calculateDistance(
				AppHelper.ownerCoordinates,
				host2.coordinates
			)) {
				true -> 1
				false -> {
					when (AppHelper.calculateDistance(
						AppHelper.ownerCoordinates,
						host1.coordinates
					)
							== AppHelper.calculateDistance(
						AppHelper.ownerCoordinates,
						host2.coordinates
					)) {
						true -> 0
						false -> {
							when (AppHelper.calculateDistance(
								AppHelper.ownerCoordinates,
								host1.coordinates
							) < AppHelper.calculateDistance(
								AppHelper.ownerCoordinates,
								host2.coordinates
							)) {
								true -> -1
								false -> 0
							}
						}
					}
				}
			}
		}
	}
}
