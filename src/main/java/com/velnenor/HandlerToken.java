package com.velnenor;

/**
 * Marks the keyboard UI handler's own work.
 */
final class HandlerToken
{
}
