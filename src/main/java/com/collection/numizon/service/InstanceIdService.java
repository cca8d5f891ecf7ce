/*
 * Declares a package-private interface with no members.
 */
package com.collection.numizon.service;

interface InstanceIdService {
}
